package indicators;

/** Stand-in for loading-indicator style 24: 1 pulsing dot(s). */
public class IndicatorStyle24 extends Indicator {
    public IndicatorStyle24() {
        super(1);
    }
}
