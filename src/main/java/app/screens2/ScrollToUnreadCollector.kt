package app.screens2
