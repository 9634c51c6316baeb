package indicators;

/** Stand-in for loading-indicator style 1: 2 pulsing dot(s). */
public class IndicatorStyle1 extends Indicator {
    public IndicatorStyle1() {
        super(2);
    }
}
