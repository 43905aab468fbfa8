/*
 * Holds the state of one test and exposes it as LiveData: the list to show, a clear signal, a
 * progress flag and errors. Every action turns progress on, calls TestRepository and handles the
 * callback. Answering and repeating reload the test, while liking and visibility edit the cached
 * TestData. itemsOf turns a test into either its question with its answers or a single result
 * item.
 */
package tests.question

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import app.messages.TestRepository
import app.tests.ui.TestAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.tests.TestData

/**
 * Вопросы одного теста: текущий вопрос с ответами или, когда тест пройден, его результат.
 */
class VipDialogComponent(private val testId: Long) : ViewModel() {
    private val testRepository by ServiceDelegate(TestRepository::class.java)

    private val questions = MutableLiveData<List<Any>>()
    /**
     * Emits null as a bare signal, always just before a fresh list replaces the current one.
     */
    private val clear = MutableLiveData<Void?>()
    private val progress = MutableLiveData<Boolean>()
    private val errors = MutableLiveData<TaborError>()
    /**
     * The last loaded test. Liking and visibility edit this object in place.
     */
    private var test: TestData? = null

    fun questionsEvent(): LiveData<List<Any>> = questions

    fun clearEvent(): LiveData<Void?> = clear

    fun progressEvent(): LiveData<Boolean> = progress

    fun errorEvent(): LiveData<TaborError> = errors

    /**
     * Тест с последними изменениями (ответы, лайк, видимость), null до первой загрузки
     */
    fun updatedTest(): TestData? = test

    fun loadQuestions() {
        progress.value = true
        testRepository.fetchTest(testId, object : TestRepository.TestCallback {
            override fun onTestLoaded(test: TestData) {
                progress.value = false
                this@VipDialogComponent.test = test
                questions.value = itemsOf(test)
            }

            override fun onFailure(error: TaborError) = showError(error)
        })
    }

    fun selectAnswer(questionId: Long, answerId: Long) {
        progress.value = true
        testRepository.submitAnswer(testId, questionId, answerId, object : TestRepository.AnswerCallback {
            // Progress stays on here, because reload clears the list and fetches the test again,
            // and that load turns progress off.
            override fun onAnswerSubmitted(answered: Boolean) = reload()

            override fun onFailure(error: TaborError) = showError(error)
        })
    }

    fun setLiked(isLiked: Boolean) {
        progress.value = true
        testRepository.setLike(testId, isLiked, object : TestRepository.LikeCallback {
            override fun onLikeSet(put: Boolean) {
                progress.value = false
                // Without a loaded test, nothing is re-emitted. Otherwise the flag changes only
                // when the server reports put.
                val current = test ?: return
                if (put) current.isLiked = isLiked
                clear.value = null
                questions.value = itemsOf(current)
            }

            override fun onFailure(error: TaborError) = showError(error)
        })
    }

    fun setPublic(isPublic: Boolean) {
        progress.value = true
        testRepository.setTestVisibility(testId, isPublic, object : TestRepository.VisibilityCallback {
            override fun onVisibilityUpdated(updated: Boolean) {
                progress.value = false
                // No new list is emitted, so the change shows only through updatedTest().
                if (updated) test?.isPublic = isPublic
            }

            override fun onFailure(error: TaborError) = showError(error)
        })
    }

    fun repeatQuestions() {
        progress.value = true
        testRepository.repeatTest(testId, object : TestRepository.RepeatCallback {
            override fun onRepeated(repeated: Boolean) = reload()

            override fun onFailure(error: TaborError) = showError(error)
        })
    }

    private fun reload() {
        clear.value = null
        loadQuestions()
    }

    /**
     * Every failure ends the progress and hands the error on, leaving the list as it was.
     */
    private fun showError(error: TaborError) {
        progress.value = false
        errors.value = error
    }

    private fun itemsOf(test: TestData): List<Any> {
        val question = test.question
        // A completed test, or one with no current question, becomes a single result item.
        if (test.isCompleted || question == null) {
            return listOf(TestAdapter.TestItem(test))
        }
        val items = ArrayList<Any>()
        items.add(TestAdapter.QuestionItem(test.title, question.questionNumber, test.questionCount, question.text))
        // Each answer item also carries the question's id. For example, a question with 3 answers
        // gives 4 items, with the header first.
        test.answers.mapTo(items) { TestAdapter.AnswerItem(it, question.id) }
        return items
    }
}
