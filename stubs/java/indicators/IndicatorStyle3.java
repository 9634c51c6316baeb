package indicators;

/** Stand-in for loading-indicator style 3: 1 pulsing dot(s). */
public class IndicatorStyle3 extends Indicator {
    public IndicatorStyle3() {
        super(1);
    }
}
