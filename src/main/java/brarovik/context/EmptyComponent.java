/*
 * Extends BaseView without adding fields, methods or overrides.
 */
package brarovik.context;

import brarovik.view.BaseView;

public class EmptyComponent extends BaseView {
}
