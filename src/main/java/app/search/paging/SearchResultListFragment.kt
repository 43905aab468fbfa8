/*
 * Shows a paged list of search results as profiles, using the search data and result type stored
 * in the fragment arguments, which also build the view model. Each row draws a profile sheet with
 * a caption built from the profile's wanted gender and age range, followed by a divider. Tapping a
 * row either opens a message screen through the transition manager or posts a photo-search dialog
 * as view-model state. That dialog's buttons log a metric and then open the photo upload or VIP
 * screen.
 */
package app.search.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.collectAsLazyPagingItems
import app.base.ButtonStyle
import app.base.DialogVO
import app.base.ProfileVo
import app.common.ListScreenFragment
import app.common.ListScreenFragment.EmptyData
import app.delegates.ServiceDelegate
import app.paging.viewModels
import app.transition.TransitionManager
import components.profiles.ProfileItemSheet
import ru.dalmenix.search2.core_ui.components.ListDivider
import ru.dalmenix.search2.features.ads.NativeAdsRepository.AdsListConfig
import ru.dalmenix.search2.features.ads.NativeAdsRepository.SizeType
import ru.dalmenix.search2.features.ads.NativeAdsRepository.UnitType
import profiles.layouts.ProfileItemLayoutMedium
import resources.R
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.MetricaRepository
import ui.layout.FragmentLayout

class SearchResultListFragment : ListScreenFragment<ProfileVo>() {
	private val transitionManager by ServiceDelegate(TransitionManager::class.java)
	private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)
	/**
	 * Re-reads and casts the argument on every access, so it throws when arguments or this key are
	 * missing.
	 */
	private val searchData get() = requireArguments().getSerializable("SEARCH_DATA_EXTRA") as SearchData
	private val searchResultType
		get() = (requireArguments().getSerializable("SEARCH_RESULT_TYPE") as SearchResultType)

	/**
	 * The factory runs on first access only, so the arguments must be set before anything touches
	 * the view model.
	 */
	private val viewModel by viewModels<SearchResultsViewModel> {
		SearchResultsViewModel(requireActivity().application, searchData, searchResultType)
	}

	init {
		adConfig = AdsListConfig(UnitType.Search, SizeType.Medium, 7, 20)
	}

	fun setResultType(type: SearchResultType) {
		viewModel.setSearchResultType(type)
	}

	@Composable
	override fun Content() {
		FragmentLayout(viewModel) {
			val items = viewModel.pagingData.collectAsLazyPagingItems()
			DrawList(
				items,
				EmptyData(
					imageId = R.drawable.ic_empty_dialogs,
					titleId = R.string.profiles_empty_label,
					messageId = R.string.profiles_empty_button
				)
			)
		}
	}

	@Composable
	override fun ListItem(index: Int, item: ProfileVo) {
		// The click lambda is kept while the id stays the same, and the age caption is rebuilt
		// whenever the item changes.
		ProfileItemSheet(item, onClick = remember(item.id) { { openSearchResult(item) } }, showStatus = true) {
			val ageText = remember(item) {
				formatAgeText(item.lookForGender, item.lookForAgeStart, item.lookForAgeStop, false)
			}
			ProfileItemLayoutMedium(item, ageText, item.isMarked)
		}
		ListDivider()
	}

	private fun openSearchResult(item: ProfileVo) {
		// The check is true when the view model reports VIP or avatar, or when the profile has no
		// avatar URL. In that case the message screen opens for this profile id; otherwise the
		// photo-search dialog is shown.
		if (needsVipPurchase(item)) {
			transitionManager.openInputMessage(requireActivity(), item.id)
		} else {
			showPhotosSearchPopup(item)
		}
	}

	private fun needsVipPurchase(item: ProfileVo) = viewModel.isVip() || viewModel.isAvatar() || item.avatarUrl == null

	/**
	 * A zero age means that bound is open. Any gender other than Male or Unknown uses the female
	 * thresholds and words.
	 */
	private fun formatAgeText(gender: Gender, startAge: Int, stopAge: Int, bold: Boolean): String {
		if (gender === Gender.Unknown) return ""
		var age = ""
		val hideAgeMale = resources.getInteger(R.integer.HIDE_AGE_MEN)
		val hideAgeFemale = resources.getInteger(R.integer.HIDE_AGE_WOMEN)

		// Текст про пол
		var sex = if (gender === Gender.Male) {
			// Since && binds tighter than ||, the lower bound is compared when it is set, and the
			// upper bound otherwise; a value below the threshold picks the singular word.
			if (startAge != 0 && startAge < hideAgeMale || startAge == 0 && stopAge < hideAgeMale) {
				getString(R.string.man)
			} else {
				getString(R.string.men)
			}
		} else {
			if (startAge != 0 && startAge < hideAgeFemale || startAge == 0 && stopAge < hideAgeFemale) {
				getString(R.string.woman)
			} else {
				getString(R.string.women)
			}
		}
		if (bold) sex = "<B>$sex</B>"

		// Возраст
		if (startAge != 0 && stopAge != 0) {
			age = if (startAge == stopAge) {
				String.format(getString(R.string.age_one), sex, startAge)
			} else {
				String.format(getString(R.string.age_range), sex, startAge, stopAge)
			}
		}
		if (startAge == 0 && stopAge != 0) {
			age = String.format(getString(R.string.age_less), sex, stopAge)
		}
		if (startAge != 0 && stopAge == 0) {
			age = String.format(getString(R.string.age_more), sex, startAge)
		}
		if (startAge == 0 && stopAge == 0) {
			age = String.format(getString(R.string.age_no_limit), sex)
		}
		return age
	}

	private fun showPhotosSearchPopup(item: ProfileVo) {
		metricaRepository.photosSearchPopup()
		// The dialog is shown by publishing it as view-model state rather than opening it from the
		// fragment.
		viewModel.setState(DialogVO(
			title = getString(R.string.photo_search),
			message = getString(R.string.photo_search_2),
			messageAction = {},
			type = ButtonStyle.PRIMARY,
			pictureId = item.avatarUrl,
			doneLabel = getString(R.string.photo_search_button),
			doneAction = { searchPhotos() },
			extLabel = getString(R.string.common_vip),
			extAction = { searchVip() },
			extTonal = true
		))
	}

	private fun searchVip() {
		// Each dialog button logs its own metric before navigating.
		metricaRepository.photosSearchVip()
		transitionManager.openVip(requireActivity(), false)
	}

	private fun searchPhotos() {
		metricaRepository.photosSearchPhotos()
		transitionManager.openPhotosAddPopup(requireActivity(), 0L)
	}

	companion object
}
