package com.albelix.v2.sessions.viewmodel

/** The timetable's view model under the name its factory and helpers use: one class, SessionsViewModel. */
typealias SessionsViewModel2 = SessionsViewModel
