package app.clicks;

import app.bradalor.ui.BradaLorFilterFragment;
import app.bradalor.ui.FilterListener;
import app.bradalor.model.TagItem;
import app.events2.ResultTask;

import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.function.Predicate;

/**
 * Picks the rows a list drops; kind chooses the test. Kind 7 (owner: the ResultTask showing the
 * filter screen's tag groups, whose owner is the screen's FilterListener): a TagGroupSection is
 * dropped when it is the group of the fragment's loader tag, whose tag the count request a tag
 * click sends (ClickActionListener) always carries, so the group is not offered for selection.
 * Other kinds keep every row.
 */
public final class ItemRemovalPredicate implements Predicate<Object> {
    public final Object owner;
    public final int kind;

    public ItemRemovalPredicate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Object row) {
        switch (kind) {
            case 7: {
                BradaLorFilterFragment fragment = ((FilterListener) ((ResultTask) owner).owner).owner;
                TagItem loader = fragment.loader;
                TagGroupSection section = (TagGroupSection) row;
                return loader != null && loader.groupId != null && loader.groupId.equals(section.id);
            }
            default:
                return false;
        }
    }
}
