package indicators;

/** Stand-in for loading-indicator style 22: 2 pulsing dot(s). */
public class IndicatorStyle22 extends Indicator {
    public IndicatorStyle22() {
        super(2);
    }
}
