package indicators;

/** Stand-in for loading-indicator style 14: 3 pulsing dot(s). */
public class IndicatorStyle14 extends Indicator {
    public IndicatorStyle14() {
        super(3);
    }
}
