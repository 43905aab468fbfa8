/*
 * Binds one TestData to the owner's pages at positions 0 and 1 when run, skipping any position
 * where pageAt returns null.
 */
package app.tests.ui;

import ru.dalmenix.search2.data.tests.TestData;

public final class TestDataDispatchTask implements Runnable {
    public final TestData data;
    public final Clearable owner;

    public TestDataDispatchTask(Clearable clearable, TestData testData) {
        this.owner = clearable;
        this.data = testData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int count = Clearable.COUNT;
        Clearable owner = this.owner;
        // Each page is looked up on its own, so a missing first page does not stop the second from
        // being bound.
        TestDataPage firstPage = owner.pageAt(0);
        TestData data = this.data;
        if (firstPage != null) {
            firstPage.bind(data);
        }
        TestDataPage secondPage = owner.pageAt(1);
        if (secondPage != null) {
            secondPage.bind(data);
        }
    }
}
