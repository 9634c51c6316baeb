package indicators;

/** Stand-in for loading-indicator style 18: 1 pulsing dot(s). */
public class IndicatorStyle18 extends Indicator {
    public IndicatorStyle18() {
        super(1);
    }
}
