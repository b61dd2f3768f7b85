/*
 * Tracks click-driven selection of Selector items grouped by group tag, remembering for each group
 * the selector most recently clicked or selected. Clicks arrive through onSelectorClick, which
 * hands them to the current ChoiceAction: single mode clears the remembered selector before
 * selecting the clicked one, and multiple mode toggles the clicked one. Both modes go through
 * setSelected, which updates the selector and notifies the StateListener. With no choice mode set,
 * clicks are only recorded.
 */
package com.seltanex.SmartPark.util;

import java.util.HashMap;

public class SelectorGroup {
    public static final int MODE_SINGLE_CHOICE = 1;
    public static final int MODE_MULTIPLE_CHOICE = 2;

    private ChoiceAction choiceMode;
    private StateListener onStateChangeListener;
    /**
     * Maps a group tag to the last selector recorded for it; this is a memory of one item per
     * group, not the set of selected items.
     */
    private HashMap<String, Selector> selectorMap = new HashMap<>();

    public void setChoiceMode(ChoiceAction choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * 设置选择模式
     *
     * @param mode 模式类型
     */
    public void setChoiceMode(int mode) {
        // Any other mode value leaves the current choice mode unchanged.
        switch (mode) {
            case SelectorGroup.MODE_SINGLE_CHOICE:
                setChoiceMode(new SingleAction());
                break;
            case SelectorGroup.MODE_MULTIPLE_CHOICE:
                setChoiceMode(new MultipleAction());
                break;
        }
    }

    /**
     * 设置状态改变监听
     *
     * @param stateListener 监听
     */
    public void setStateListener(StateListener stateListener) {
        onStateChangeListener = stateListener;
    }

    /**
     * 获取某个组中上一次选状态的项
     *
     * @param groupTag 组Tag
     * @return 选择器
     */
    public Selector getPreSelector(String groupTag) {
        return selectorMap.get(groupTag);
    }

    /**
     * 设置某个选择器的状态
     *
     * @param selected 选中状态
     * @param selector 选择器
     */
    public void setSelected(boolean selected, Selector selector) {
        if (selector == null) {
            return;
        }
        if (selected) {
            selectorMap.put(selector.getGroupTag(), selector);
        }
        selector.setSelected(selected);
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(selector.getGroupTag(), selector.getSelectorTag(), selected);
        }
    }

    /**
     * 取消组内选择器选中状态
     *
     * @param selector 选择器
     */
    private void cancelPreSelector(Selector selector) {
        // The previous selector is switched off directly, so the listener hears only about the
        // newly selected one.
        Selector pre = getPreSelector(selector.getGroupTag());
        if (pre != null) {
            pre.setSelected(false);
        }
    }

    void onSelectorClick(Selector selector) {
        if (choiceMode != null) {
            choiceMode.onChoose(selector, this, onStateChangeListener);
        }
        // Recorded after the action runs, even when multiple mode has just deselected this
        // selector.
        selectorMap.put(selector.getGroupTag(), selector);
    }

    /**
     * Only forgets the remembered selectors; their selected flags stay as they are.
     */
    public void clear() {
        if (selectorMap != null) {
            selectorMap.clear();
        }
    }

    /**
     * 单项选择动作
     */
    private class SingleAction implements ChoiceAction {
        @Override
        public void onChoose(Selector selector, SelectorGroup group, SelectorGroup.StateListener onStateChangeListener) {
            // Clicking the already selected item clears and then reselects it, so the listener
            // fires with true again.
            cancelPreSelector(selector);
            setSelected(true, selector);
        }
    }

    /**
     * 多项选择动作
     */
    private class MultipleAction implements ChoiceAction {
        @Override
        public void onChoose(Selector selector, SelectorGroup group, SelectorGroup.StateListener onStateChangeListener) {
            boolean selected = selector.isSelected();
            setSelected(!selected, selector);
        }
    }

    public interface StateListener {

        void onStateChange(String groupTag, String tag, boolean checked);

    }

    public interface ChoiceAction {
        void onChoose(Selector selector, SelectorGroup group, StateListener onStateChangeListener);
    }

}
