package indicators;

/** Stand-in for loading-indicator style 0: 1 pulsing dot(s). */
public class IndicatorStyle0 extends Indicator {
    public IndicatorStyle0() {
        super(1);
    }
}
