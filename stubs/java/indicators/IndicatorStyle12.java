package indicators;

/** Stand-in for loading-indicator style 12: 1 pulsing dot(s). */
public class IndicatorStyle12 extends Indicator {
    public IndicatorStyle12() {
        super(1);
    }
}
