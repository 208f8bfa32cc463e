package unnamed;

/** An NPC from the game's data, as far as a player transformed into it needs: its model. */
public class NpcDefinition {
    ModelData model;

    ModelData getModel(ModelSource primary, int primaryFrame, ModelSource secondary, int secondaryFrame, Object unused, short guard) {
        // With no animation the stored model is returned unposed.
        if (primary == null && secondary == null) {
            return model;
        }
        return model.pose(primary, primaryFrame, secondary, secondaryFrame);
    }
}
