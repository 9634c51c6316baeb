package indicators;

/** Stand-in for loading-indicator style 13: 2 pulsing dot(s). */
public class IndicatorStyle13 extends Indicator {
    public IndicatorStyle13() {
        super(2);
    }
}
