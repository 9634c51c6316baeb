package indicators;

/** Stand-in for loading-indicator style 15: 1 pulsing dot(s). */
public class IndicatorStyle15 extends Indicator {
    public IndicatorStyle15() {
        super(1);
    }
}
