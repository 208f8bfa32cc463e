package unnamed;

/**
 * An animation from the game's data. headId and beardId, when not negative, replace the head and
 * beard slots while it plays (a value of 512 or more is an item id + 512). Posing the model is the
 * renderer's work.
 */
public class ModelSource {
    // Stored multiplied by -1414702993 and 1495265339; -1 means no override.
    int headId = -1414702993 * -1;
    /**
     * Encoded -1 by default: no beard override.
     */
    int beardId = 1495265339 * -1;

    ModelData combine(ModelData model, int frame, ModelSource other, int otherFrame, int guard) {
        // Poses this model with both animations, each at its own frame.
        return model.pose(this, frame, other, otherFrame);
    }

    static ModelData applyTo(ModelSource source, ModelData model, int frame, byte guard) {
        // Poses with one animation only; the second source is null, its frame -1.
        return model.pose(source, frame, null, -1);
    }
}
