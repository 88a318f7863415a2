/*
 * Base for fragments that narrow their shown list by entered text.
 */
package com.galvatro.sales.fragment;

public abstract class SearchableBaseFragement extends BaseFragment{

    public abstract void saerchList(String text);
}
