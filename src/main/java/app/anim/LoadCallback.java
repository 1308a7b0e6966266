package app.anim;

import java.util.List;

import data.ItemData;

public interface LoadCallback {
    /**
     * Both methods must be implemented, one for layer changes and one for a single ready item.
     */
    void onLayersChanged(ElementKey composition, int matType, List elements, ElementKey prediComps);

    void onItemReady(Object object, ItemData itemData);
}
