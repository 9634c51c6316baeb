package indicators;

/** Stand-in for loading-indicator style 6: 1 pulsing dot(s). */
public class IndicatorStyle6 extends Indicator {
    public IndicatorStyle6() {
        super(1);
    }
}
