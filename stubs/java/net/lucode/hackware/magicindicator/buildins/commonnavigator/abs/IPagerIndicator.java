// Part of the working replacement for MagicIndicator (not served): a view drawn behind the titles
// that marks the selected one, given where the titles are.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    /**
     * The library adds pixel offset and scroll-state callbacks.
     */
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onPositionDataProvide(List<PositionData> dataList);
}
