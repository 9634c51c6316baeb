package indicators;

/** Stand-in for loading-indicator style 9: 1 pulsing dot(s). */
public class IndicatorStyle9 extends Indicator {
    public IndicatorStyle9() {
        super(1);
    }
}
