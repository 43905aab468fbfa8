/*
 * Reports each registration step it receives by calling the matching metricaRepository method, one
 * call per step.
 */
package ru.dalmenix.search2.activities.registration2

import ru.dalmenix.search2.activities.registration2.RegistrationViewModel.RegistrationStep

class RegStepHandler(
    private val viewModel: RegistrationViewModel,
) : suspend (RegistrationStep) -> Unit {
    override suspend fun invoke(value: RegistrationStep) {
        // Each listed step maps to exactly one repository event, so the steps listed here and the
        // repository methods must stay in step.
        when (value) {
            RegistrationStep.Name -> viewModel.metricaRepository.regHomeNew()
            RegistrationStep.Sex -> viewModel.metricaRepository.regGenderNew()
            RegistrationStep.Birth -> viewModel.metricaRepository.regBirthNew()
            RegistrationStep.City -> viewModel.metricaRepository.regCityNew()
            RegistrationStep.Pass -> viewModel.metricaRepository.regPasswordNew()
            RegistrationStep.Tel -> viewModel.metricaRepository.regPhoneNew()
        }
    }
}
