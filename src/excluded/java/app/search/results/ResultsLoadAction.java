/*
 * Zero-argument callback whose work depends on kind. Kind 0 searches the slot table of the
 * composition behind an h_2 for the first group whose node or slot holds a target object. It
 * collects entries for that spot through c_2.c and returns them in an a_2 together with
 * composition.C. Any other kind writes a PhotoDetailsRepository.Comment into an f2_2 holder and
 * returns Unit. Each reader opened on the slot table is closed in a finally block.
 */
package app.search.results;

import java.util.ArrayList;
import java.util.List;

import app.search.results.a_2;
import app.search.results.c_2;
import app.search.results.h_2;
import app.search.results.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;
import app.runtime.u3_2;
import app.runtime.x0_2;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

public final class ResultsLoadAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 runs the slot search and every other value runs the comment
     * write.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second are cast per branch in invoke, so their types must match kind or invoke
     * throws ClassCastException.
     */
    public ResultsLoadAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0: {
                // For kind 0, first must be an h_2, and second is the object searched for.
                x0_2 composition = ((h_2) obj2).b;
                s1.h_2 slotTable = composition.c;
                s1.g_2 openReader = slotTable.I0();
                int group = 0;
                o_2 location;
                // Finds the first group whose node or one of whose slots holds the target object
                try {
                    search:
                    while (true) {
                        // The bound is re-read from slotTable.d on each pass. If every group from
                        // 0 to d-1 fails, location stays null and the loop ends.
                        int size = slotTable.d;
                        location = null;
                        if (group >= size) {
                            Unit unit = Unit.INSTANCE;
                            break;
                        }
                        nodeCheck:
                        {
                            // The node test runs only when l(group) is true; otherwise the group
                            // goes straight to its slot scan.
                            if (openReader.l(group)) {
                                Object node = openReader.n(group);
                                if (node != obj) {
                                    u3_2 scope;
                                    if (node instanceof u3_2) {
                                        scope = (u3_2) node;
                                    } else {
                                        scope = null;
                                    }
                                    // Matching uses identity, not equals. A u3_2 also matches when
                                    // its j() returns the very target object.
                                    if ((scope != null ? scope.j() : null) != obj) {
                                        break nodeCheck;
                                    }
                                }
                                // A node match has no slot index, so b is null. This unlabeled
                                // break leaves the enclosing while loop.
                                location = new o_2(group, null);
                                break;
                            }
                        }
                        int[] groups = openReader.b;
                        // Each group takes five ints in groups, and groups[next*5+4] is read as
                        // the next group's slot start. For example, group 2 with slotStart 10 and
                        // groups[19] equal to 14 gives slotCount 4, so slots 0 to 3 are checked.
                        int slotStart = s1.j_2.c(groups, group);
                        int next = group + 1;
                        // Slots of this group end where the next group's slots start, or at the slot end
                        int slotCount = (next < openReader.c ? groups[next * 5 + 4] : openReader.e) - slotStart;
                        int slot = 0;
                        while (slot < slotCount) {
                            // Each slot gets the same identity test as the node, including the
                            // u3_2 check.
                            Object value = openReader.h(group, slot);
                            if (value != obj) {
                                u3_2 scope;
                                if (value instanceof u3_2) {
                                    scope = (u3_2) value;
                                } else {
                                    scope = null;
                                }
                                if ((scope != null ? scope.j() : null) != obj) {
                                    slot++;
                                    continue;
                                }
                            }
                            // A slot match records both indexes and leaves both loops through the
                            // search label.
                            location = new o_2(group, slot);
                            break search;
                        }
                        group = next;
                    }
                } finally {
                    openReader.c();
                }
                List list;
                if (location != null) {
                    int index = location.a;
                    Integer dataIndex = location.b;
                    // A second reader is opened because the first is already closed. It is closed
                    // even if c_2.c throws.
                    s1.g_2 openReader2 = slotTable.I0();
                    ArrayList collect;
                    try {
                        collect = c_2.c(openReader2, index, dataIndex);
                    } finally {
                        openReader2.c();
                    }
                    // sm.t_2.b0 combines the collected entries with composition.r0() into the
                    // returned list.
                    list = sm.t_2.b0(collect, (Iterable) composition.r0());
                } else {
                    // When nothing matches, the list is sm.v_2.b and c_2.c is not called.
                    list = sm.v_2.b;
                }
                return new a_2(list, composition.C);
            }
            default: {
                // Other kinds expect first to be the Comment and second to be the f2_2 that
                // receives it.
                PhotoDetailsRepository.Comment comment = (PhotoDetailsRepository.Comment) obj2;
                ((f2_2) obj).setValue(comment);
                return Unit.INSTANCE;
            }
        }
    }
}
