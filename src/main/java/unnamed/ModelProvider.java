package unnamed;

import java.util.HashMap;
import java.util.Map;

class ModelProvider {

    // Sound definitions by id, filled by the caller.
    static final Map<Integer, SoundDefinition> soundDefinitions = new HashMap<>();

    static SoundDefinition lookup(int id, int check) {
        return soundDefinitions.get(id);
    }
}
