package indicators;

/** Stand-in for loading-indicator style 25: 2 pulsing dot(s). */
public class IndicatorStyle25 extends Indicator {
    public IndicatorStyle25() {
        super(2);
    }
}
