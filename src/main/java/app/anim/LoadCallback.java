package app.anim;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public interface LoadCallback {
    /**
     * Both methods must be implemented, one to resolve a key path and one to add a value callback.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath);

    void addValueCallback(Object property, LottieValueCallback callback);
}
