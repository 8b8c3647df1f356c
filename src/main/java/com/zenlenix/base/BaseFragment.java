package com.zenlenix.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment父类
 */
public class BaseFragment extends Fragment {
}
