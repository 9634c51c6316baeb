package indicators;

/** Stand-in for loading-indicator style 23: 3 pulsing dot(s). */
public class IndicatorStyle23 extends Indicator {
    public IndicatorStyle23() {
        super(3);
    }
}
