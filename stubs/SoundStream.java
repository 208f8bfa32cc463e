package unnamed;

/** Stand-in for the sound device's playable stream: it holds the sound id and the rate it was made for (0 = decoded as is). */
class SoundStream {

    final int soundId;
    final int sampleRate;

    SoundStream(int soundId, int sampleRate) {
        this.soundId = soundId;
        this.sampleRate = sampleRate;
    }
}
