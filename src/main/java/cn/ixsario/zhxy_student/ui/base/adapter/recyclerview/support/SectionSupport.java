package cn.ixsario.zhxy_student.ui.base.adapter.recyclerview.support;

/**
 * An interface to provide the support of Section (groups of items)
 *
 */
public interface SectionSupport<T>
{
    /**
     * the layout id of section header view
     *
     * @return section header view layout id
     */
    int sectionHeaderLayoutId();

    /**
     * the text view id in section header view
     *
     * @return textview id in section header view
     */
    int sectionTitleTextViewId();

    /**
     * get title of current section
     *
     * @param t item
     * @return the current section title.
     */
    String getTitle(T t);


}
