package indicators;

/** Stand-in for loading-indicator style 5: 3 pulsing dot(s). */
public class IndicatorStyle5 extends Indicator {
    public IndicatorStyle5() {
        super(3);
    }
}
