/*
 * Holds an immutable set of twenty-five chat theme colours as long values and gives it value
 * semantics. The constructor takes every field in declaration order; copy builds a new scheme in
 * which seven colours may come from arguments while the rest always come from the source scheme.
 * toString, hashCode and equals each walk all twenty-five fields in that same order, handing
 * per-colour work to Color's static helpers, with ColorHasher folding the running hash.
 */
package app.theme;


public final class BabylAIColorScheme {
    /**
     * Colours are stored as raw long values and only interpreted through Color's static helpers,
     * so these fields hold no object references.
     */
    public final long mainColor;
    public final long secondColor;
    public final long primaryContainer;
    public final long onPrimaryContainer;
    public final long secondaryContainer;
    public final long onSecondary;
    public final long surface;
    public final long surfaceBright;
    public final long surfaceContainer;
    public final long onSurface;
    public final long onInverseSurface;
    public final long outline;
    public final long outlineVariant;
    /**
     * The three bubble colours are among the seven that copy lets a caller replace; fields such as
     * error or surface can only be set through the constructor.
     */
    public final long customerBubble;
    public final long agentBubble;
    public final long aiBubble;
    public final long error;
    public final long success;
    public final long warning;
    public final long info;
    public final long focusColor;
    public final long subTitleColor;
    /**
     * The three feedback colours are never replaceable through copy; a different value needs the
     * full constructor.
     */
    public final long feedbackFieldBackground;
    public final long feedbackRatingBackground;
    public final long feedbackStarUnselected;

    // A set bit in mask takes that argument's value from scheme instead
    public static BabylAIColorScheme copy(BabylAIColorScheme scheme, long mainColor, long secondColor, long secondaryContainer, long customerBubble, long agentBubble, long aiBubble, long focusColor, int mask) {
        // Bit positions follow the constructor's parameter order: bit 0 is mainColor, bit 1
        // secondColor, bit 4 secondaryContainer, bits 13 to 15 the three bubbles and bit 20
        // focusColor. Example: mask 0x2001 keeps mainColor and customerBubble from scheme and
        // takes the other five from the arguments, while mask 0 uses all seven arguments. Bits
        // outside these seven have no effect.
        if ((mask & 1) != 0) mainColor = scheme.mainColor;
        if ((mask & 2) != 0) secondColor = scheme.secondColor;
        if ((mask & 0x10) != 0) secondaryContainer = scheme.secondaryContainer;
        if ((mask & 0x2000) != 0) customerBubble = scheme.customerBubble;
        if ((mask & 0x4000) != 0) agentBubble = scheme.agentBubble;
        if ((mask & 0x8000) != 0) aiBubble = scheme.aiBubble;
        if ((mask & 0x100000) != 0) focusColor = scheme.focusColor;
        // Eighteen fields are always carried over from scheme unchanged; the source scheme is left
        // as it was, since every field is final.
        return new BabylAIColorScheme(mainColor, secondColor, scheme.primaryContainer, scheme.onPrimaryContainer, secondaryContainer, scheme.onSecondary, scheme.surface, scheme.surfaceBright, scheme.surfaceContainer, scheme.onSurface, scheme.onInverseSurface, scheme.outline, scheme.outlineVariant, customerBubble, agentBubble, aiBubble, scheme.error, scheme.success, scheme.warning, scheme.info, focusColor, scheme.subTitleColor, scheme.feedbackFieldBackground, scheme.feedbackRatingBackground, scheme.feedbackStarUnselected);
    }
    
    /**
     * Parameters are positional and all are long, so swapping two colours still compiles; copy
     * relies on this exact order when rebuilding a scheme.
     */
    public BabylAIColorScheme(long mainColor, long secondColor, long primaryContainer, long onPrimaryContainer, long secondaryContainer, long onSecondary, long surface, long surfaceBright, long surfaceContainer, long onSurface, long onInverseSurface, long outline, long outlineVariant, long customerBubble, long agentBubble, long aiBubble, long error, long success, long warning, long info, long focusColor, long subTitleColor, long feedbackFieldBackground, long feedbackRatingBackground, long feedbackStarUnselected) {
        this.mainColor = mainColor;
        this.secondColor = secondColor;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.secondaryContainer = secondaryContainer;
        this.onSecondary = onSecondary;
        this.surface = surface;
        this.surfaceBright = surfaceBright;
        this.surfaceContainer = surfaceContainer;
        this.onSurface = onSurface;
        this.onInverseSurface = onInverseSurface;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
        this.customerBubble = customerBubble;
        this.agentBubble = agentBubble;
        this.aiBubble = aiBubble;
        this.error = error;
        this.success = success;
        this.warning = warning;
        this.info = info;
        this.focusColor = focusColor;
        this.subTitleColor = subTitleColor;
        this.feedbackFieldBackground = feedbackFieldBackground;
        this.feedbackRatingBackground = feedbackRatingBackground;
        this.feedbackStarUnselected = feedbackStarUnselected;
    }
    
    @Override
    public final String toString() {
        // Each colour is rendered through Color.toString_impl rather than as a raw number, with
        // field names listed in declaration order.
        return "BabylAIColorScheme(mainColor=" + Color.toString_impl(mainColor) + ", secondColor=" + Color.toString_impl(secondColor) + ", primaryContainer=" + Color.toString_impl(primaryContainer) + ", onPrimaryContainer=" + Color.toString_impl(onPrimaryContainer) + ", secondaryContainer=" + Color.toString_impl(secondaryContainer) + ", onSecondary=" + Color.toString_impl(onSecondary) + ", surface=" + Color.toString_impl(surface) + ", surfaceBright=" + Color.toString_impl(surfaceBright) + ", surfaceContainer=" + Color.toString_impl(surfaceContainer) + ", onSurface=" + Color.toString_impl(onSurface) + ", onInverseSurface=" + Color.toString_impl(onInverseSurface) + ", outline=" + Color.toString_impl(outline) + ", outlineVariant=" + Color.toString_impl(outlineVariant) + ", customerBubble=" + Color.toString_impl(customerBubble) + ", agentBubble=" + Color.toString_impl(agentBubble) + ", aiBubble=" + Color.toString_impl(aiBubble) + ", error=" + Color.toString_impl(error) + ", success=" + Color.toString_impl(success) + ", warning=" + Color.toString_impl(warning) + ", info=" + Color.toString_impl(info) + ", focusColor=" + Color.toString_impl(focusColor) + ", subTitleColor=" + Color.toString_impl(subTitleColor) + ", feedbackFieldBackground=" + Color.toString_impl(feedbackFieldBackground) + ", feedbackRatingBackground=" + Color.toString_impl(feedbackRatingBackground) + ", feedbackStarUnselected=" + Color.toString_impl(feedbackStarUnselected) + ")";
    }
    
    @Override
    public final int hashCode() {
        // Builds the usual 31-based polynomial: it starts from mainColor's hash times 31, then
        // each combineHash adds the next colour's hash and multiplies by 31. With three fields a,
        // b, c this shape gives 31*31*h(a) + 31*h(b) + h(c); int overflow wraps as in any Java
        // arithmetic.
        int result = Color.hashCode_impl(mainColor) * 31;
        result = ColorHasher.combineHash(secondColor, result, 31);
        result = ColorHasher.combineHash(primaryContainer, result, 31);
        result = ColorHasher.combineHash(onPrimaryContainer, result, 31);
        result = ColorHasher.combineHash(secondaryContainer, result, 31);
        result = ColorHasher.combineHash(onSecondary, result, 31);
        result = ColorHasher.combineHash(surface, result, 31);
        result = ColorHasher.combineHash(surfaceBright, result, 31);
        result = ColorHasher.combineHash(surfaceContainer, result, 31);
        result = ColorHasher.combineHash(onSurface, result, 31);
        result = ColorHasher.combineHash(onInverseSurface, result, 31);
        result = ColorHasher.combineHash(outline, result, 31);
        result = ColorHasher.combineHash(outlineVariant, result, 31);
        result = ColorHasher.combineHash(customerBubble, result, 31);
        result = ColorHasher.combineHash(agentBubble, result, 31);
        result = ColorHasher.combineHash(aiBubble, result, 31);
        result = ColorHasher.combineHash(error, result, 31);
        result = ColorHasher.combineHash(success, result, 31);
        result = ColorHasher.combineHash(warning, result, 31);
        result = ColorHasher.combineHash(info, result, 31);
        result = ColorHasher.combineHash(focusColor, result, 31);
        result = ColorHasher.combineHash(subTitleColor, result, 31);
        result = ColorHasher.combineHash(feedbackFieldBackground, result, 31);
        result = ColorHasher.combineHash(feedbackRatingBackground, result, 31);
        // The last field is added without the trailing multiply, so feedbackStarUnselected has
        // weight 1 and mainColor weight 31 to the 24th.
        return Color.hashCode_impl(feedbackStarUnselected) + result;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // The type check before any cast means null or another class returns false here instead of
        // throwing.
        if (!(other instanceof BabylAIColorScheme)) return false;
        // Fields are compared with Color.equals_impl0 in declaration order and the first mismatch
        // returns false. hashCode reads the same twenty-five fields, so a new field must be added
        // here, in hashCode, the constructor, copy and toString.
        if (!Color.equals_impl0(mainColor, ((BabylAIColorScheme) other).mainColor)) return false;
        if (!Color.equals_impl0(secondColor, ((BabylAIColorScheme) other).secondColor)) return false;
        if (!Color.equals_impl0(primaryContainer, ((BabylAIColorScheme) other).primaryContainer)) return false;
        if (!Color.equals_impl0(onPrimaryContainer, ((BabylAIColorScheme) other).onPrimaryContainer)) return false;
        if (!Color.equals_impl0(secondaryContainer, ((BabylAIColorScheme) other).secondaryContainer)) return false;
        if (!Color.equals_impl0(onSecondary, ((BabylAIColorScheme) other).onSecondary)) return false;
        if (!Color.equals_impl0(surface, ((BabylAIColorScheme) other).surface)) return false;
        if (!Color.equals_impl0(surfaceBright, ((BabylAIColorScheme) other).surfaceBright)) return false;
        if (!Color.equals_impl0(surfaceContainer, ((BabylAIColorScheme) other).surfaceContainer)) return false;
        if (!Color.equals_impl0(onSurface, ((BabylAIColorScheme) other).onSurface)) return false;
        if (!Color.equals_impl0(onInverseSurface, ((BabylAIColorScheme) other).onInverseSurface)) return false;
        if (!Color.equals_impl0(outline, ((BabylAIColorScheme) other).outline)) return false;
        if (!Color.equals_impl0(outlineVariant, ((BabylAIColorScheme) other).outlineVariant)) return false;
        if (!Color.equals_impl0(customerBubble, ((BabylAIColorScheme) other).customerBubble)) return false;
        if (!Color.equals_impl0(agentBubble, ((BabylAIColorScheme) other).agentBubble)) return false;
        if (!Color.equals_impl0(aiBubble, ((BabylAIColorScheme) other).aiBubble)) return false;
        if (!Color.equals_impl0(error, ((BabylAIColorScheme) other).error)) return false;
        if (!Color.equals_impl0(success, ((BabylAIColorScheme) other).success)) return false;
        if (!Color.equals_impl0(warning, ((BabylAIColorScheme) other).warning)) return false;
        if (!Color.equals_impl0(info, ((BabylAIColorScheme) other).info)) return false;
        if (!Color.equals_impl0(focusColor, ((BabylAIColorScheme) other).focusColor)) return false;
        if (!Color.equals_impl0(subTitleColor, ((BabylAIColorScheme) other).subTitleColor)) return false;
        if (!Color.equals_impl0(feedbackFieldBackground, ((BabylAIColorScheme) other).feedbackFieldBackground)) return false;
        if (!Color.equals_impl0(feedbackRatingBackground, ((BabylAIColorScheme) other).feedbackRatingBackground)) return false;
        if (!Color.equals_impl0(feedbackStarUnselected, ((BabylAIColorScheme) other).feedbackStarUnselected)) return false;
        return true;
    }
}
