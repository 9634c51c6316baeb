package indicators;

/** Stand-in for loading-indicator style 17: 3 pulsing dot(s). */
public class IndicatorStyle17 extends Indicator {
    public IndicatorStyle17() {
        super(3);
    }
}
