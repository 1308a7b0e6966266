package app.anim;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public interface LoadCallback {
    /**
     * Both methods must be implemented, one for layer changes and one for a single ready item.
     */
    void onLayersChanged(KeyPath composition, int matType, List elements, KeyPath prediComps);

    void onItemReady(Object object, LottieValueCallback itemData);
}
