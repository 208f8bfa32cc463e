package unnamed;

// Stand-in for the renderer's built model: it holds the merger it was built from, and for a posed
// copy the model it was posed from and the animations and frames it was given.
class ModelData {
    ModelMerger merger;
    ModelData base;
    ModelSource primary;
    int primaryFrame;
    ModelSource secondary;
    int secondaryFrame;
    // The flag ModelUtil.finish was given.
    boolean finished;

    ModelData(ModelMerger merger) {
        this.merger = merger;
    }

    ModelData pose(ModelSource primary, int primaryFrame, ModelSource secondary, int secondaryFrame) {
        ModelData posed = new ModelData(merger);
        posed.base = this;
        posed.primary = primary;
        posed.primaryFrame = primaryFrame;
        posed.secondary = secondary;
        posed.secondaryFrame = secondaryFrame;
        return posed;
    }
}
