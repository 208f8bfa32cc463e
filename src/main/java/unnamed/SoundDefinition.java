package unnamed;

class SoundDefinition {
}
