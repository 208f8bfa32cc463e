package unnamed;

/** A cubic segment: constant + u(linear + u(quadratic + u cubic)) with u = x - start. */
class FadeCurve {

    /**
     * Origin of the segment: u is 0 at start, so the value there is constant.
     */
    float start;
    float cubic;
    float quadratic;
    float linear;
    float constant;
}
