package indicators;

/** Stand-in for loading-indicator style 2: 3 pulsing dot(s). */
public class IndicatorStyle2 extends Indicator {
    public IndicatorStyle2() {
        super(3);
    }
}
