package indicators;

/** Stand-in for loading-indicator style 11: 3 pulsing dot(s). */
public class IndicatorStyle11 extends Indicator {
    public IndicatorStyle11() {
        super(3);
    }
}
