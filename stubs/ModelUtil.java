package unnamed;

// Stand-in for the renderer's last step on an unanimated model: it records the flag on the model and returns it.
class ModelUtil {
    static ModelData finish(ModelData model, boolean flag) {
        model.finished = flag;
        return model;
    }
}
