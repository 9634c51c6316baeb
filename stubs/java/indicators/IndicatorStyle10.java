package indicators;

/** Stand-in for loading-indicator style 10: 2 pulsing dot(s). */
public class IndicatorStyle10 extends Indicator {
    public IndicatorStyle10() {
        super(2);
    }
}
