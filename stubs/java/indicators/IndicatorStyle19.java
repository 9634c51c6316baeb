package indicators;

/** Stand-in for loading-indicator style 19: 2 pulsing dot(s). */
public class IndicatorStyle19 extends Indicator {
    public IndicatorStyle19() {
        super(2);
    }
}
