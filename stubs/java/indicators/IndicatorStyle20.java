package indicators;

/** Stand-in for loading-indicator style 20: 3 pulsing dot(s). */
public class IndicatorStyle20 extends Indicator {
    public IndicatorStyle20() {
        super(3);
    }
}
