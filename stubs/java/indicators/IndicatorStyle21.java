package indicators;

/** Stand-in for loading-indicator style 21: 1 pulsing dot(s). */
public class IndicatorStyle21 extends Indicator {
    public IndicatorStyle21() {
        super(1);
    }
}
