package indicators;

/** Stand-in for loading-indicator style 8: 3 pulsing dot(s). */
public class IndicatorStyle8 extends Indicator {
    public IndicatorStyle8() {
        super(3);
    }
}
