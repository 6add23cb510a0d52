package com.pelmetor.uda.ui.fragment.viewport;

/** The pager that hosts a day's PlanFragment and receives the editors' results for it. */
interface PlanCallback {
}
