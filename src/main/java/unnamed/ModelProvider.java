package unnamed;

class ModelProvider {
}
