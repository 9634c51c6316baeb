package indicators;

/** Stand-in for loading-indicator style 16: 2 pulsing dot(s). */
public class IndicatorStyle16 extends Indicator {
    public IndicatorStyle16() {
        super(2);
    }
}
