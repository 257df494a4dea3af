package com.bridador.rch.fragment;

/**
 * The "知识" tab of the saved lists. Nothing in the app gives it data.
 */
public class CollectKnoFragment extends KnowledgeFragment {
}
