/*
 * Empty fragment that has only what BaseFragment provides.
 */
package com.bridador.rch.fragment;

public class KnowledgeFragment extends com.bridador.rch.fragment.BaseFragment {
}
