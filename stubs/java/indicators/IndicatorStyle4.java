package indicators;

/** Stand-in for loading-indicator style 4: 2 pulsing dot(s). */
public class IndicatorStyle4 extends Indicator {
    public IndicatorStyle4() {
        super(2);
    }
}
